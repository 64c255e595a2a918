/* Stand-in for the Socialize SDK (social service, not rebuilt): a thing that users share and comment. */
package com.socialize.entity;

public class Entity {

	private final String key;
	private final String name;

	public Entity(String key, String name) {
		this.key = key;
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}
}
