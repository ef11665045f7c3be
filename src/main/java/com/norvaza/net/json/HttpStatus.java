/*
 * Holds a status code in which every value except 1, including the default -9999, counts as
 * invalid.
 */
package com.norvaza.net.json;

public class HttpStatus {

    public int status = -9999;

    public boolean isCodeInvalid() {
        return status != 1;
    }
}
