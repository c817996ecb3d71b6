/*
 * Describes how one service input parameter is shown and checked, as Jackson reads it from JSON:
 * default value, length limits, labels in two languages, picker and input type, position and
 * flags. Callers read the raw values through getters, with the label chosen per app language.
 */
package sg.garvano.beemobile.data.model.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import sg.garvano.beemobile.utils.AppPrefs;
import sg.garvano.beemobile.data.enums.Languages;
import sg.garvano.beemobile.data.enums.Picker;
import sg.garvano.beemobile.data.enums.ServiceParamInType;

/**
 * Unknown JSON keys are ignored. One name each: isRequired (also getRequired), getLabel (also
 * getDisplayName). Every field is a boxed type, so a key missing from the JSON
 * leaves it null, not false or 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceParamInProperties implements Serializable {

    @JsonProperty("default_value")
    private String default_value;
    @JsonProperty("max_length")
    private Integer max_length;
    @JsonProperty("min_length")
    private Integer min_length;
    @JsonProperty("name")
    private String name;
    @JsonProperty("name_ar")
    private String name_ar;
    @JsonProperty("picker")
    private Picker picker;
    @JsonProperty("position")
    private Integer position;
    @JsonProperty("type")
    private ServiceParamInType type;
    @JsonProperty("client_id")
    private Boolean client_id;
    @JsonProperty("confirm_required")
    private Boolean confirm_required;
    @JsonProperty("required")
    private Boolean required;
    @JsonProperty("visible")
    private Boolean visible;

    public String getDefaultValue() {
        return default_value;
    }

    /**
     * Null when the JSON gives no limit.
     */
    public Integer getMaxLength() {
        return max_length;
    }

    public Integer getMinLength() {
        return min_length;
    }

    /**
     * Picks name_ar when the app language is Arabic and name otherwise, without falling back, so a
     * label missing in that language is null.
     */
    public String getLabel() {
        return (AppPrefs.getLanguage().equals(Languages.ar)) ? name_ar : name;
    }

    public String getNameAr() {
        return name_ar;
    }

    public Picker getPicker() {
        return picker;
    }

    public Integer getPosition() {
        return position;
    }

    public ServiceParamInType getType() {
        return type;
    }

    public Boolean getClientId() {
        return client_id;
    }

    public Boolean getConfirmRequired() {
        return confirm_required;
    }

    /**
     * Collapses a missing or null required flag to false, unlike the other flag getters.
     */
    public boolean isRequired() {
        return required != null && required;
    }

    /**
     * Returns null when the key is absent; unboxing it straight into a boolean would throw
     * NullPointerException.
     */
    public Boolean getVisible() {
        return visible;
    }
}
