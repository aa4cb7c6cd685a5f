package br.com.pi.utilitario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.pi.utilitario.modelo.ModeloEcf;

import org.junit.Test;

/**
 * The HQL filter that ModeloGenerico builds from its flat parameter array (four slots a criterion:
 * field, value, type, condition).
 */
public class ConsultaTest {

    @Test
    public void montaFiltroComUmCriterioPorTipo() {
        String filtro = ModeloEcf.getInstancia().converterArrayConsulta(
                "numeroFabricacao", "bem'a", "STRING", null,
                "numeroSequencial", "3", "NUMERICO", " >= ",
                "marca", "Ma", "STRING_LIKE", null,
                "modelo", "X", null, null).toString();

        assertEquals("where lower( numeroFabricacao )  =  lower('bem''a')"
                + " AND numeroSequencial >= 3"
                + " AND  lower(marca) like lower('Ma%')"
                + " AND modelo =  'X'", filtro);
    }

    @Test
    public void semCriterioNaoHaFiltro() {
        assertNull(ModeloEcf.getInstancia().converterArrayConsulta().toString());
    }
}
