/*
 * Declares an empty class with no fields or methods.
 */
package com.minerix.commercialvehicle.bean.vehicle;

public class OneRowBean {
}
