/*
 * Data access for Usuario entities, adding nothing to GenericoDAO.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.utilitario.dominio.Usuario;

public class UsuarioDAO extends GenericoDAO<Usuario> {
    
    public UsuarioDAO() {
        super(Usuario.class.getSimpleName());
    }

}
