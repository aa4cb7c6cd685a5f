package br.com.pi.utilitario.dominio.xml;

/**
 * Element Reference. The URI attribute is ignored. DigestMethod carries only an
 * Algorithm attribute and is read as an empty string.
 */
public class Reference {
	
    private Transforms Transforms;
    private String DigestMethod;
    private String DigestValue;
}
