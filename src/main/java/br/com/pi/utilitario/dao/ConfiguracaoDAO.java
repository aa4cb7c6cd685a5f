/*
 * Binds GenericoDAO to Configuracao, passing its simple class name "Configuracao" to the super
 * constructor.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.utilitario.dominio.Configuracao;

public class ConfiguracaoDAO  extends GenericoDAO<Configuracao> {
    
    public ConfiguracaoDAO() {
	super(Configuracao.class.getSimpleName());
    }
    
}
