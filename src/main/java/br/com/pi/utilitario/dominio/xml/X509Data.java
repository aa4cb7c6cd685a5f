package br.com.pi.utilitario.dominio.xml;

/**
 * Element X509Data. X509Certificate keeps the base64 text of the certificate.
 */
public class X509Data {
	
    private String X509Certificate;
}
