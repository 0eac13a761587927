package org.cytador;

/**
 * A method that an injection pass added to a game class.
 */
public class InjectedMethod {

    private final String returnType;

    private final String[] parameterTypes;

    public InjectedMethod(String returnType, String[] parameterTypes) {
        this.returnType = returnType;
        this.parameterTypes = parameterTypes;
    }

    public String getReturnType() {
        return returnType;
    }

    public String[] getParameterTypes() {
        return parameterTypes;
    }
}
