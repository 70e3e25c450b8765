/*
 * Plain holder for an error reply, with details left as a Gson JsonElement.
 */
package se.dravavia.tesapp.tesrest.error;

import com.google.gson.JsonElement;

public class ErrorResponse {
    public String name;
    public int statusCode;
    public String message;
    public JsonElement details;
}
