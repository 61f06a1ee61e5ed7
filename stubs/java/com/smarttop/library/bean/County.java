// Stands in for smarttop's County bean (com.smarttop.library), no registry serves it.
// One county of the address picker: its division code and name.
package com.smarttop.library.bean;

public class County {
    public String code;
    public String name;

    public County(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
