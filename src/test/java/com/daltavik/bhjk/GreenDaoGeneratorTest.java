package com.daltavik.bhjk;

import com.daltavik.bhjk.data.db.generator.GreenDaoGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 22: the generator writes the entity and DAO sources of the four tables. */
public class GreenDaoGeneratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesTheFourEntitiesAndTheirDaos() throws Exception {
        File root = tmp.getRoot();
        File src = new File(root, "src/main/java");
        assertTrue(src.mkdirs());
        // The generator writes relative to the working directory, so it runs in a process of its own there.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), GreenDaoGenerator.class.getName())
                .directory(root).inheritIO().start();
        boolean done = process.waitFor(2, TimeUnit.MINUTES);
        process.destroyForcibly();
        assertTrue("generator finished", done);
        assertEquals(0, process.exitValue());
        for (String name : new String[]{"ReadedArticle", "Circle", "ArticleType", "SearchHistory"}) {
            assertTrue(name, new File(src, "com/daltavik/bhjk/db/model/" + name + ".java").isFile());
            assertTrue(name, new File(src, "com/daltavik/bhjk/db/dao/" + name + "Dao.java").isFile());
        }
        assertTrue(new File(src, "com/daltavik/bhjk/db/dao/DaoMaster.java").isFile());
    }
}
