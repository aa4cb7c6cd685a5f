/*
 * Wrapper whose single field receives the ICMSTot child element.
 */
package br.com.pi.utilitario.dominio.xml;

/**
 * Element total.
 */
public class Total {
	
    private ICMSTot ICMSTot;
}
