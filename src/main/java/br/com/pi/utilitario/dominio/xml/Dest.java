package br.com.pi.utilitario.dominio.xml;

/**
 * Element dest. Optional in an NFC-e, so InfNFe.dest is null when the consumer is not
 * identified.
 */
public class Dest {
	
    private String CNPJ;
    private String CPF;
    private String idEstrangeiro;
    private String xNome;
    private EnderDest enderDest;
    private String indIEDest;
    private String IE;
    private String ISUF;
    private String IM;
    private String email;
}
