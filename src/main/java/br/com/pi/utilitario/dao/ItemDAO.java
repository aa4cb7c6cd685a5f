/*
 * Data access for Item entities, using only the generic DAO's behaviour.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.utilitario.dominio.Item;

public class ItemDAO extends GenericoDAO<Item> {

    public ItemDAO() {
        super(Item.class.getSimpleName());
    }
}
