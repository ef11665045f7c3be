/*
 * Holds an image path with a width and height, both zero until assigned.
 */
package com.norvaza.speech.craft.bean;

public class WHImgInfo {
	public String path;
	public int width=0;
	public int height=0;
	
	public WHImgInfo(String data){
		this.path=data;
	}
}
