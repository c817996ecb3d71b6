/*
 * Maps one service input parameter from JSON: a key, its display and validation properties, and a
 * value; only value has a setter, so key and properties are filled by Jackson through the
 * annotated fields.
 */
package sg.garvano.beemobile.data.model.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceParamIn implements Serializable {

    @JsonProperty("key")
    private String key;
    @JsonProperty("properties")
    private ServiceParamInProperties properties;
    @JsonProperty("value")
    private String value;

    public String getKey() {
        return key;
    }

    public ServiceParamInProperties getProperties() {
        return properties;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
