/*
 * Standalone program that describes the database schema and writes greenDAO entity and DAO classes
 * as Java source. main builds a schema at DB_VERSION with entities in the model package and DAOs
 * in the dao package. It then adds four entities and generates every file under ./src/main/java.
 */
package com.daltavik.bhjk.data.db.generator;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class GreenDaoGenerator {

    public static final boolean GENERATE_MODEL = true;
    public static final int DB_VERSION = 1;

    public static void main(String args[]) throws Exception {
        Schema schema = new Schema(DB_VERSION, "com.daltavik.bhjk.db.model");

        schema.setDefaultJavaPackageDao("com.daltavik.bhjk.db.dao");
        // Keep sections let hand-written code inside generated entity files survive the next
        // generation run.
        schema.enableKeepSectionsByDefault();

        addReadedArticle(schema);
        addCircle(schema);
        addArticleType(schema);
        addSearchHistory(schema);

        // The output path is relative, so the program must be run with the module directory as its
        // working directory.
        new DaoGenerator().generateAll(schema, "./src/main/java");
    }



    private static void addReadedArticle(Schema schema) {
        Entity article = schema.addEntity("ReadedArticle");
        article.implementsInterface("Parcelable");
        // The article id string is the primary key, so a given article id is stored at most once.
        article.addStringProperty("articleId").primaryKey();
    }

    private static void addArticleType(Schema schema) {
        Entity articleType = schema.addEntity("ArticleType");
        articleType.implementsInterface("Parcelable");
        articleType.addLongProperty("id").primaryKey().notNull();
        articleType.addStringProperty("type");
        articleType.addIntProperty("sort").notNull();
    }

    private static void addCircle(Schema schema) {
        Entity circle = schema.addEntity("Circle");
        circle.implementsInterface("Parcelable");
        circle.addStringProperty("id").primaryKey();
        circle.addStringProperty("name");
        circle.addStringProperty("description");
        circle.addStringProperty("image");
        circle.addLongProperty("count").notNull();
    }

    private static void addSearchHistory(Schema schema) {
        Entity searchHistory = schema.addEntity("SearchHistory");
        // addIdProperty adds a Long column named id, which SearchHistoryRepositoryImp sorts on
        // when it picks entries.
        searchHistory.addIdProperty().primaryKey();
        searchHistory.addStringProperty("keyword");
    }
}
