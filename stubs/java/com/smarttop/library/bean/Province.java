// Stands in for smarttop's Province bean (com.smarttop.library), no registry serves it.
// One province of the address picker: its division code and name.
package com.smarttop.library.bean;

public class Province {
    public String code;
    public String name;

    public Province(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
