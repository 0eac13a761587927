package org.cytador.ai.domain.requirement;

public class ItemRequirement implements Requirement {
    public final int amount;
    public final int itemId;

    public ItemRequirement(int itemId, int amount) {
        this.itemId = itemId;
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public int getItemId() {
        return itemId;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof ItemRequirement)) {
            return false;
        }

        ItemRequirement to = (ItemRequirement) o;
        return (to.itemId == itemId && to.amount == amount);
    }

    @Override
    public String toString() {
        return String.format(decrypt(""), this.itemId, this.amount);
    }

    // XORs characters from the end, alternating between two keys
    public static String decrypt(String encrypted) {
        char[] decrypted = new char[encrypted.length()];
        int a = 5 << 3 ^ (3 ^ 5), b = 4 << 4 ^ (3 ^ 5) << 1;
        for(int i = decrypted.length - 1; i >= 0; ) {
            decrypted[i] = (char)(encrypted.charAt(i--) ^ a);
            if(i < 0) {
                break;
            }
            decrypted[i] = (char)(encrypted.charAt(i--) ^ b);
        }
        return new String(decrypted);
    }
}
