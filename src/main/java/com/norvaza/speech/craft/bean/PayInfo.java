/*
 * Empty payment type with no fields or methods of its own.
 */
package com.norvaza.speech.craft.bean;

public class PayInfo {


}
