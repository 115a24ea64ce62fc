package com.belnonia.orpheus.generator;

import org.greenrobot.greendao.generator.Schema;

/**
 * Base of the schema versions: holds the greenDAO generator Schema for getVersionNumber(), with
 * the generated classes in the db.gen package.
 */
public abstract class SchemaVersion {
    private final boolean map;
    private final Schema schema;

    public SchemaVersion(boolean map) {
        this.map = map;
        this.schema = new Schema(getVersionNumber(), "com.belnonia.orpheus.db.gen");
    }

    public Schema getSchema() {
        return schema;
    }

    public abstract int getVersionNumber();
}
