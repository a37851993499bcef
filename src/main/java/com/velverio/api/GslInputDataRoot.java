/*
 * Wraps one GslInputData under the field InputData, null until assigned.
 */
package com.velverio.api;

public class GslInputDataRoot
{
    public GslInputData InputData = null;
}
