package com.landaza.acorn.rest;

// for non body responses.
public class ApiResponse {

}
