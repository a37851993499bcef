/*
 * Wrapper holding a single AdditionalData field, which starts as null.
 */
package com.velverio.api;

public class AdditionalDataRoot
{
    public AdditionalData AdditionalData = null;
}
