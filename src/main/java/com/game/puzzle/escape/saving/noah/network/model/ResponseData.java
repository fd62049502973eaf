package com.game.puzzle.escape.saving.noah.network.model;

import java.io.Serializable;

/**
 * Any field added here must itself be Serializable for this class to stay serializable.
 */
public class ResponseData implements Serializable {
    public int getCode() {
        throw null;
    }
}
