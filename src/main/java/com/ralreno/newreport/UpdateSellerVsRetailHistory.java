/*
 * Declares an empty class in this package, with no fields or methods.
 */
package com.ralreno.newreport;

public class UpdateSellerVsRetailHistory {
	
}
