package br.com.pi.utilitario.dominio.xml;

import java.util.List;

/**
 * Element pag. The detPag elements are an implicit collection registered in
 * ConversorXML. vTroco stays null when the document has no change.
 */
public class Pag {
	
    private List<DetPag> detPag;
    private String vTroco;
}
