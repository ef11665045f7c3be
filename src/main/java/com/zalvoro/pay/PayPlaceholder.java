/*
 * Empty class with no members in the pay package.
 */
package com.zalvoro.pay;

public class PayPlaceholder {
}
