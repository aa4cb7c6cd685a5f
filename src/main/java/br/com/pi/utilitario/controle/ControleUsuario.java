package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dao.exception.ObjetoNaoEncontradoException;
import br.com.pi.utilitario.dominio.Usuario;
import br.com.pi.utilitario.modelo.ModeloUsuario;

import java.util.List;

public class ControleUsuario {

    /**
     * The whole login is matched, without regard to case, and only the first match is returned. A
     * null list from the model, or no match, yields null.
     */
    public Usuario getUsuarioAtivo(String login) throws DaoException, ObjetoNaoEncontradoException {
        List<Usuario> usuario = ModeloUsuario.getInstancia().getObjetosPorConsulta("login", login, "STRING", null);
        return usuario == null || usuario.isEmpty() ? null : usuario.get(0);
    }

}
