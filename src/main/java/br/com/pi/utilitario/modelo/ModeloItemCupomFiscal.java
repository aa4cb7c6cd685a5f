package br.com.pi.utilitario.modelo;

import br.com.pi.persistencia.ExcecaoDAO;
import br.com.pi.utilitario.dao.ItemCupomFiscalDAO;
import br.com.pi.utilitario.dominio.ItemCupomFiscal;

import java.util.Date;
import java.util.List;

/**
 * Model for ItemCupomFiscal. The specific queries below each build a new ItemCupomFiscalDAO
 * instead of using objetoDao.
 */
public class ModeloItemCupomFiscal extends ModeloGenerico<ItemCupomFiscal> {

	// Atributos estáticos
	private static ModeloItemCupomFiscal instancia = null;

	/**
	 * Construtor
	 *
	 * @category Construtor
	 */
	private ModeloItemCupomFiscal() {
		super(new ItemCupomFiscalDAO());
	}

	// Métodos
	public static ModeloItemCupomFiscal getInstancia() {
		if (instancia == null) {
			instancia = new ModeloItemCupomFiscal();
			return instancia;
		} else {
			return instancia;
		}
	}

	/**
	 * Obter os itens dos cupons fiscais com dados nulos
	 *
	 * @param serieEcf SErie da Ecf
	 * @param dataInicial Data inicial do movimento
	 * @param dataFinal Data final do movimento
	 * @param cancelado Situação do item
	 * @return Lista com os itens
	 */
	public List<ItemCupomFiscal> getItensDadosNulos(String serieEcf, Date dataInicial, Date dataFinal, Boolean cancelado) throws ExcecaoDAO {
		// Declares ExcecaoDAO from the persistencia package, not the DaoException used by the base
		// class.
		return new ItemCupomFiscalDAO().getItensDadosNulos(serieEcf, dataInicial, dataFinal, cancelado);
	}

	/**
	 * Método para remover itens de cupom via SQL
	 *
	 * @param id id usado na remoção dos itens
	 * @return
	 */
	public int removeBySql(int id){
		// Returns whatever int ItemCupomFiscalDAO.removeBySql gives back. It declares no checked
		// exception.
		return new ItemCupomFiscalDAO().removeBySql(id);
	}
	/**
	 * Verificação de item do cupom fiscal que já possui no banco
	 *
	 * @param indice Indice do item
	 * @param idCupomFiscal Id do cupom fiscal
	 * @return O item do cupom fiscal já existente no banco
	 */
	public ItemCupomFiscal jaPosuiEsseItemCupomFiscal(int indice, int idCupomFiscal){
		// Looks up an existing item by its index within the cupom fiscal given by idCupomFiscal.
		return new ItemCupomFiscalDAO().jaPosuiEsseItemCupomFiscal(indice, idCupomFiscal);
	}

}
