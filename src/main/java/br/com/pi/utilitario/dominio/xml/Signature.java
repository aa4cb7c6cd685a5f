package br.com.pi.utilitario.dominio.xml;

/**
 * Element Signature (XML-DSig). The xmlns attribute is ignored.
 */
public class Signature {
	
    private SignedInfo SignedInfo;
    private String SignatureValue;
    private KeyInfo KeyInfo;
}
