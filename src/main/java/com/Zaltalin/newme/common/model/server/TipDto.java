/*
 * Gson-mapped tip holding an image URL, name and description, with Lombok-generated accessors.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class TipDto {

    @Expose
    private String urlImage;

    @Expose
    private String name;

    @Expose
    private String description;
}
