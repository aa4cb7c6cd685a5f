package br.com.pi.utilitario.controle;

import br.com.pi.persistencia.ExcecaoDAO;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.ItemCupomFiscal;
import br.com.pi.utilitario.modelo.ModeloItemCupomFiscal;

import java.util.Date;
import java.util.List;

public class ControleItemCupomFiscal {

    public void removeFisicamente(ItemCupomFiscal item) throws DaoException {
        // Deletes by the item's id through the model's generic removal.
        ModeloItemCupomFiscal.getInstancia().removeFisicamente(item.getId());
    }

    public int removeBySql(int id) {
        // Deletes by raw id and returns the int the model reports. It declares no checked
        // exception.
        return ModeloItemCupomFiscal.getInstancia().removeBySql(id);
    }

    /**
     *
     * Método responsável por atualizar o Item-Cupom selecionado.
     *
     * @param item Os dados do objeto a ser atualizado
     * @throws DaoException Caso estoure algum erro relacionado ao DAO
     *
     */
    public void atualizarItemCupomFiscal(ItemCupomFiscal item) throws DaoException {
        ModeloItemCupomFiscal.getInstancia().atualiza(item);
    }

    /**
     * Método responsável por retornar uma lista com itens do Cupom-Fiscal
     * especificado.
     *
     * @param id O Identificador do Cupom-Fiscal
     * @return Uma {@code List<ItemCupomFiscal>} dos itens do cupom
     * @throws DaoException Caso estoure algum erro relacionado ao DAO
     */
    public List<ItemCupomFiscal> getItensPorCupomFiscal(Integer id) throws DaoException {
        // The coupon id must equal the item's; a null id becomes the string "null", which the
        // numeric search refuses.
        return ModeloItemCupomFiscal.getInstancia().getObjetosPorCamposNumericos("cupomFiscal.id", String.valueOf(id));
    }

    /**
     *
     * Método responsável por checar se o cupom já possui um ItemCupomFiscal
     * com o mesmo indice.
     *
     * @param indice O número do item de um cupom
     * @param idCupomFiscal o identificador do cupom
     * @return o item encontrado
     * @throws DaoException Caso estoure algum erro relacionado ao DAO
     */
    public ItemCupomFiscal jaPosuiEsseItemCupomFiscal(int indice, int idCupomFiscal) throws DaoException {
        // Despite the name, returns the matching item rather than a boolean.
        return ModeloItemCupomFiscal.getInstancia().jaPosuiEsseItemCupomFiscal(indice, idCupomFiscal);
    }

    public List<ItemCupomFiscal> getItensDadosNulos(String serieEcf, Date dataInicial,
            Date dataFinal, Boolean cancelado) throws ExcecaoDAO {
        // Declares ExcecaoDAO rather than DaoException.
        return ModeloItemCupomFiscal.getInstancia().getItensDadosNulos(serieEcf, dataInicial, dataFinal, cancelado);
    }
}
