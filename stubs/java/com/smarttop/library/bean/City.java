// Stands in for smarttop's City bean (com.smarttop.library), no registry serves it.
// One city of the address picker: its division code and name.
package com.smarttop.library.bean;

public class City {
    public String code;
    public String name;

    public City(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
