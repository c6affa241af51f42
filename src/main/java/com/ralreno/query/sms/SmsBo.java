/*
 * Declares an empty class with no fields or methods.
 */
package com.ralreno.query.sms;

public class SmsBo{
	
}
