/*
 * Groups six private string fields and a private list of adi objects.
 */
package br.com.pi.utilitario.dominio.xml;

import java.util.List;

public class DI {
	
    private String nDI;
    private String dDI;
    private String xLocDesemb;
    private String UFDesemb;
    private String dDesemb;
    private String cExportador;
    private List<adi> adi;
}
