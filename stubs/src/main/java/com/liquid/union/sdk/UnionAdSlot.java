// Stand-in for the in-house ad union SDK's UnionAdSlot (com.liquid.union.sdk): the slot an ad is requested for.
package com.liquid.union.sdk;

public class UnionAdSlot {
    final int slotId;
    final boolean force;

    private UnionAdSlot(int slotId, boolean force) {
        this.slotId = slotId;
        this.force = force;
    }

    public static class Builder {
        private int slotId;
        private boolean force;

        public Builder setSlotId(int slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setIsForce(boolean force) {
            this.force = force;
            return this;
        }

        public UnionAdSlot build() {
            return new UnionAdSlot(slotId, force);
        }
    }
}
