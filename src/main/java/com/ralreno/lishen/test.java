/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.ralreno.lishen;

public class test
{
}
