/*
 * Wraps a list of strings; the setter stores the given reference, so later changes to that list
 * show through the getter.
 */
package br.com.pi.utilitario.dominio.xml;

import java.util.List;

public class Transforms {
	
	private List<String> Transform;

	public List<String> getTransform() {
		return Transform;
	}

	public void setTransform(List<String> transform) {
		Transform = transform;
	}	
}
