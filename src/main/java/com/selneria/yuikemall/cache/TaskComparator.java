/*
 * Orders Runnables by PriorityTask.comparePriority; both must be PriorityTask instances, or the
 * casts throw.
 */
package com.selneria.yuikemall.cache;

import java.util.Comparator;

class TaskComparator implements Comparator{

        @Override
        public int compare(Object object, Object object1) {
            return compareTasks((Runnable) object, (Runnable) object1);
        }

        public int compareTasks(Runnable runnable, Runnable runnable1) {
            return ((PriorityTask) runnable).comparePriority((PriorityTask) runnable1);
        }

    }
