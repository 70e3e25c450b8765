package se.dravavia.tesapp.tesrest.error;

import e.e.d.q;

public class ErrorResponse {
    public String name;
    public int statusCode;
    public String message;
    public q details;
}
