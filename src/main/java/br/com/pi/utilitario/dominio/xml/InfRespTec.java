package br.com.pi.utilitario.dominio.xml;

/**
 * Element infRespTec (software house responsible for the system), as raw strings.
 */
public class InfRespTec {
	
    private String CNPJ;
    private String xContato;
    private String email;
    private String fone;
    private String idCSRT;
    private String hashCSRT;
}
