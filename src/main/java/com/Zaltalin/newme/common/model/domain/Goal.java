package com.Zaltalin.newme.common.model.domain;

import lombok.Data;

/**
 * Objetivo de mejora del usuario
 */
@Data
public class Goal {
    /**
     * Only the id identifies the goal; equality from Lombok compares it.
     */
    private int id;
}
