package br.com.pi.utilitario.controle;

import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dao.exception.ObjetoNaoEncontradoException;
import br.com.pi.utilitario.dominio.Item;
import br.com.pi.utilitario.modelo.ModeloItem;

/**
 * Facade over ModeloItem. Lookups can throw instead of returning an item.
 */
public class ControleItem {

    /**
     * Método responsável por retornar um Item especificado.
     *
     * @param id o Identificador do objeto
     * @return Item O Item encontrado
     * @throws DaoException Caso estoure algum erro relacionado ao DAO
     * @throws ObjetoNaoEncontradoException Caso o item não exista no sistema
     */
    public Item getItemPorId(Integer id) throws DaoException, ObjetoNaoEncontradoException {
        return ModeloItem.getInstancia().getObjetoPorId(id);
    }
}
