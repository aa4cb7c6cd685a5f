package br.com.pi.utilitario.dominio.xml;

/**
 * Element SignedInfo. CanonicalizationMethod and SignatureMethod carry only an
 * Algorithm attribute, so they are read as empty strings, like Transform.
 */
public class SignedInfo {
	
    private String CanonicalizationMethod;
    private String SignatureMethod;
    private Reference Reference;
}
