/*
 * Holds a name and a string id, both set by the constructor.
 */
package com.yc.material.entity;

public class TypeEntity {
    
    public String name;
    public String id;
    
    public TypeEntity(String name,String id){
        this.name=name;
        this.id=id;
    }
    
}
