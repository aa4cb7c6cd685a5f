/*
 * Keeps the two free-text notes of infAdic as raw strings.
 */
package br.com.pi.utilitario.dominio.xml;

/**
 * Element infAdic.
 */
public class InfAdic {
	
    private String infAdFisco;
    private String infCpl;
}
