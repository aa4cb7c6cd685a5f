package br.com.pi.utilitario.dominio.xml;

/**
 * Element KeyInfo of the signature.
 */
public class KeyInfo {
	
    private X509Data X509Data;
}
