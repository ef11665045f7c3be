/*
 * Empty contract for local group storage; it declares no methods.
 */
package com.norvaza.speech.craft.data.group;

public interface IGroupLocalSource {
}
