/*
 * Declares an empty public class with no fields or methods.
 */
package com.galmevik.http;

public class UrlBase {
}
