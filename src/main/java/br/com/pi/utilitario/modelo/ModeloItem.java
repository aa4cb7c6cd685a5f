/*
 * Gives access to Item persistence: the private constructor hands a new ItemDAO to ModeloGenerico,
 * and getInstancia creates one shared instance on first call and reuses it afterwards.
 */
package br.com.pi.utilitario.modelo;

import br.com.pi.utilitario.dao.ItemDAO;
import br.com.pi.utilitario.dominio.Item;

public class ModeloItem extends ModeloGenerico<Item> {

	// Atributos estáticos
	private static ModeloItem instancia = null;

	/**
	 * Construtor
	 *
	 * @category Construtor
	 */
	private ModeloItem() {
		super(new ItemDAO());
	}

	// Métodos
	public static ModeloItem getInstancia() {
		if (instancia == null) {
			instancia = new ModeloItem();
			return instancia;
		} else {
			return instancia;
		}
	}

}
