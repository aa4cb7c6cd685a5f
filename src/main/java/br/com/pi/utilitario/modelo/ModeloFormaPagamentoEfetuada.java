package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.FormaPagamentoEfetuadaDAO;
import br.com.pi.utilitario.dominio.FormaPagamentoEfetuada;

/**
 * Model for FormaPagamentoEfetuada. Its data access goes through a FormaPagamentoEfetuadaDAO.
 * getInstancia keeps one shared instance, but the constructor is public, so other instances can
 * still be created.
 */
public class ModeloFormaPagamentoEfetuada extends ModeloGenerico<FormaPagamentoEfetuada> {
	// Atributos estáticos
	private static ModeloFormaPagamentoEfetuada instancia = null;

	/**
	 * Construtor
	 * 
	 * @category Construtor
	 */
	public ModeloFormaPagamentoEfetuada() {
		super(new FormaPagamentoEfetuadaDAO());
	}

	// Métodos
	public static ModeloFormaPagamentoEfetuada getInstancia() {
		// The instance is created on the first call and reused afterwards. The check is not
		// synchronized.
		if (instancia == null) {
			instancia = new ModeloFormaPagamentoEfetuada();
			return instancia;
		} else {
			return instancia;
		}
	}
}
