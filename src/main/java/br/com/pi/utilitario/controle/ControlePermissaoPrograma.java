package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dao.exception.ObjetoNaoEncontradoException;
import br.com.pi.utilitario.modelo.ModeloPermissaoPrograma;

public class ControlePermissaoPrograma {

    /**
     * Identifica se o usuário pode ou não usar o programa .
     *
     * @param id_usuario
     * @return {@code boolean} para a permissão
     * @throws DaoException Caso estoure algum erro relacionado ao DAO
     */
    public boolean getPermissaoPrograma(int id_usuario) throws DaoException, ObjetoNaoEncontradoException {
        // Also lets ObjetoNaoEncontradoException from the model pass through.
        return ModeloPermissaoPrograma.getInstancia().getPermissaoPrograma(id_usuario);
    }
}
